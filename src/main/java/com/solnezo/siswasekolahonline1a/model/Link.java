package com.solnezo.siswasekolahonline1a.model;

/**
 * A link shared in a class, with its message. The no-arg constructor lets the database fill it.
 */
public class Link {
    private String link;
    private String message;

    public Link() {
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }
}
