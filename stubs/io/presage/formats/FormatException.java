// Stand-in for the Presage SDK: an ad format that cannot be shown.
package io.presage.formats;

public class FormatException extends Exception {

    private static final long serialVersionUID = 1L;

    public FormatException(int code) {
        super("Unsupported ad format (code " + code + ")");
    }
}
