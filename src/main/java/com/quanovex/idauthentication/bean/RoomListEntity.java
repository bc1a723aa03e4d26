/*
 * Describes one room by department code, name and room code together with the list of users in it,
 * all with plain accessors.
 */
package com.quanovex.idauthentication.bean;

import java.io.Serializable;
import java.util.List;

public class RoomListEntity implements Serializable {

    private String DepatmentCode;
    private String Name;
    private String RoomCode;
    /**
     * Serializing a room succeeds only if this list and each UserListEntity in it are serializable
     * too.
     */
    private List<UserListEntity> UserList;

    public String getDepatmentCode() {
        return DepatmentCode;
    }

    public String getName() {
        return Name;
    }

    public String getRoomCode() {
        return RoomCode;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this room; null until
     * setUserList runs.
     */
    public List<UserListEntity> getUserList() {
        return UserList;
    }

    public void setDepatmentCode(String DepatmentCode) {
        this.DepatmentCode = DepatmentCode;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setRoomCode(String RoomCode) {
        this.RoomCode = RoomCode;
    }

    public void setUserList(List<UserListEntity> UserList) {
        this.UserList = UserList;
    }
}
