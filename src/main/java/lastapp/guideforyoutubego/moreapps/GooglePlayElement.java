/*
 * Holds one store listing's text fields and is built either empty or through the fluent Builder.
 * Each Builder setter stores its value and returns the builder, so calls can chain until build
 * passes the builder to the constructor. The constructor copies the fields and normalizes two of
 * them. Unset fields stay null, except image and price, which become empty strings.
 */
package lastapp.guideforyoutubego.moreapps;

public class GooglePlayElement {
    public String name;
    public String author;
    public String link;
    public String rating;
    public String packageName;
    public String image;
    public String price;
    public String downloads;

    public GooglePlayElement() {}

    public GooglePlayElement(Builder builder) {
        name = builder.name;
        author = builder.author;
        link = builder.link;
        rating = builder.rating;
        downloads = builder.downloads;
        packageName = builder.packageName;
        image = builder.image == null ? "" : builder.image;
        if (image.startsWith("//")) image = "http:" + image;
        // Null and exactly "0" both give an empty price, while a value like "1.99" is kept
        // unchanged.
        price = builder.price == null || builder.price.equals("0") ? "" : builder.price;
    }

    /**
     * The fields pass through append, so any null field prints as the text null.
     */
    @Override public String toString() {
        return new StringBuilder()
                .append("GooglePlayElement{")
                .append("Name='").append(name).append('\'')
                .append(", Package='").append(link).append('\'')
                .append(", Author='").append(author).append('\'')
                .append(", rating='").append(rating).append('\'')
                .append(", image='").append(image).append('\'')
                .append(", price='").append(price).append('\'')
                .append(", downloads='").append(downloads).append('\'')
                .append('}').toString();
    }

    /**
     * Mutable builder whose fields are copied into the element at build time, so later setter
     * calls do not change elements already built.
     */
    public static class Builder {
        private String name;
        public String price;
        private String downloads;
        private String author;
        private String link;
        private String rating;
        private String packageName;
        private String image;

        public Builder() {}

        public Builder name(String value) {
            name = value;
            return this;
        }

        public Builder price(String value) {
            price = value;
            return this;
        }

        public Builder author(String value) {
            author = value;
            return this;
        }

        public Builder link(String value) {
            link = value;
            return this;
        }

        public Builder rating(String value) {
            rating = value;
            return this;
        }

        public Builder packageName(String value) {
            packageName = value;
            return this;
        }

        public Builder image(String value) {
            image = value;
            return this;
        }

        public GooglePlayElement build() {
            return new GooglePlayElement(this);
        }

        public Builder downloads(String downloads) {
            this.downloads = downloads;
            return this;
        }
    }
}
