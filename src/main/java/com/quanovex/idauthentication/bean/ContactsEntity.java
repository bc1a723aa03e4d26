/*
 * Serializable holder of a department code, a name and a list of RoomListEntity rooms. The list
 * reference is stored and returned as it is, so changes the caller makes to it later show through
 * here.
 */
package com.quanovex.idauthentication.bean;

import java.io.Serializable;
import java.util.List;

public class ContactsEntity implements Serializable{
    private String DepartmentCode;
    private String Name;
    /**
     * Java serialization of this object also writes each RoomListEntity in the list, so each
     * element must itself be serializable.
     */
    private List<RoomListEntity> RoomList;

    public String getDepartmentCode() {
        return DepartmentCode;
    }

    public String getName() {
        return Name;
    }

    public List<RoomListEntity> getRoomList() {
        return RoomList;
    }

    public void setDepartmentCode(String departmentCode) {
        DepartmentCode = departmentCode;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRoomList(List<RoomListEntity> roomList) {
        RoomList = roomList;
    }
}
