/*
 * Contract for a user record with an ID, a GUserID, a GNickname and an admin flag, each with a
 * getter and setter.
 */
package com.cyritra.common.data.entity;

import com.cyritra.common.data.entity.base.EntityBase;

public interface MGPUserInterface extends EntityBase {
    public String getGUserID();

    public void setGUserID(String uid);

    public String getGNickname();

    public void setGNickname(String nickname);

    public boolean isAdmin();

    public void setAdmin(boolean admin);

}
