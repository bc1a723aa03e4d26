/*
 * Orders user list entries by their sort letter, for use with a sort call, placing entries whose
 * letter is "#" last.
 */
package com.quanovex.idauthentication.utils;

import com.quanovex.idauthentication.bean.UserListEntity;

import java.util.Comparator;

/**
 * -------------------------------------------------
 * 类说明：排序
 * -------------------------------------------------
 */


public class PinyinComparatorUtil implements Comparator<UserListEntity> {

    public int compare(UserListEntity o1, UserListEntity o2) {
        // "#" always sorts after letters; two "#" entries are equal, so they keep their order.
        if (o2.getSortLetters().equals("#")) {
            return o1.getSortLetters().equals("#") ? 0 : -1;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else {
            // Other letters compare as plain strings by character code, so "A" sorts before "B".
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
