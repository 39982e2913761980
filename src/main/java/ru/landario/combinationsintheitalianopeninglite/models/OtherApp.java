/*
 * Immutable description of another app: id, name, icon resource int, publication time and link,
 * all final and set once in the constructor.
 */
package ru.landario.combinationsintheitalianopeninglite.models;

public class OtherApp {

    private final String mId;
    private final String mName;
    private final int mIconResource;
    /**
     * A boxed Long, so it may be null, and any caller that unboxes it must check for that first.
     */
    private final Long mPublicationTime;
    private final String mLink;

    public OtherApp(String id, String name, int iconResource, Long publicationTime, String link) {
        mId = id;
        mName = name;
        mIconResource = iconResource;
        mPublicationTime = publicationTime;
        mLink = link;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getIconResource() {
        return mIconResource;
    }

    public Long getPublicationTime() {
        return mPublicationTime;
    }

    public String getLink() {
        return mLink;
    }
}
