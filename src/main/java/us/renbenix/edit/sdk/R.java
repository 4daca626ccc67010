package us.renbenix.edit.sdk;

public final class R {
}
