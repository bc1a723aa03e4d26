/*
 * Orders users by their sort letter string, with "#" placed after all others.
 */
package com.quanovex.idauthentication.utils;

import com.quanovex.idauthentication.bean.UserInfoEntity;

import java.util.Comparator;

public class AlonePinyinComparatorUtil implements Comparator<UserInfoEntity> {
    /**
     * For example, letters A, #, C sort as A, C, #; two "#" entries compare equal.
     */
    @Override
    public int compare(UserInfoEntity o1, UserInfoEntity o2) {
        // 按首字母排序，"#"排在最后
        if (o2.getSortLetters().equals("#"))
            return o1.getSortLetters().equals("#") ? 0 : -1;
        else if (o1.getSortLetters().equals("#"))
            return 1;
        else
            return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
