/*
 * Stand-in for UMeng Share's UMWeb (com.umeng.socialize, not served by any registry):
 * a web page to share, with title, thumbnail and description.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;
    /**
     * Unlike UMeng, thumb and description are never shared.
     */
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    /** Title of the shared page. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Thumbnail of the shared page. */
    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** Description of the shared page. */
    public void setDescription(String description) {
        this.description = description;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
