/*
 * Plain holder for a prompt's settings: two boolean flags, strings named yes, no, title and
 * message, and a url. All fields are public, and there is a no-argument constructor for mapping.
 */
package lastapp.guideforyoutubego.model;

public class Userad {
    public Userad() {}

    public Userad(boolean enable, boolean imageEnabled, String yes, String no, String title, String message, String url) {
        this.enable = enable;
        this.yes = yes;
        this.no = no;
        this.title = title;
        this.message = message;
        this.imageEnabled = imageEnabled;
        this.url = url;
    }

    public boolean enable;
    public String yes;
    public String no;
    public String title;
    public String message;
    public boolean imageEnabled;
    public String url;
}
