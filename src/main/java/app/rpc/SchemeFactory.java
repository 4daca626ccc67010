package app.rpc;

interface SchemeFactory {

  Scheme getScheme();
}
