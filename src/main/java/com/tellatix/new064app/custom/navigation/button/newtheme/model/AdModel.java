/*
 * Serializable holder for one promoted app, keeping its thumbnail image reference, name and link
 * in public fields with matching getters and setters.
 */
package com.tellatix.new064app.custom.navigation.button.newtheme.model;

import java.io.Serializable;

public class AdModel implements Serializable {
    public String thumbImage;
    public String name;
    public String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumb_image) {
        this.thumbImage = thumb_image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The link is not part of the text form, which shows only the thumbnail and the name.
        return "AdModel{" +
                "thumb_image='" + thumbImage + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
