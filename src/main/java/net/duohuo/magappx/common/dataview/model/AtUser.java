/*
 * Holds a mentioned user's name and id. Two instances with the same name and id are equal and hash
 * alike, so a set keeps each mention once.
 */
package net.duohuo.magappx.common.dataview.model;

import java.util.Objects;

/**
 * @好友: the same user and name once.
 */
public class AtUser {
    private String name;
    private String userId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        // Both fields must match, and two nulls count as a match. The same id under another name
        // is a different mention.
        return o instanceof AtUser && Objects.equals(name, ((AtUser) o).name) && Objects.equals(userId, ((AtUser) o).userId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal mentions land in the same hash
        // bucket.
        return Objects.hash(name, userId);
    }
}
