/*
 * Declares one operation that turns a JSON string into an object.
 */
package us.renbenix.edit.sdk.core.parse;

public interface Parser {

    public abstract Object parse(String jsonString);

}
