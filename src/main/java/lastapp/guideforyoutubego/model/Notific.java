/*
 * Plain data holder that MissYouService fills with DataSnapshot.getValue. The public fields and
 * no-argument constructor let that mapping populate it.
 */
package lastapp.guideforyoutubego.model;

public class Notific {
    public Notific() {}

    public Notific(boolean enable, int days, String title, String content, String ticker) {
        this.enable = enable;
        this.days = days;
        this.title = title;
        this.content = content;
        this.ticker = ticker;
    }

    public boolean enable;
    public int days;
    public String title;
    public String content;
    public String ticker;
}
