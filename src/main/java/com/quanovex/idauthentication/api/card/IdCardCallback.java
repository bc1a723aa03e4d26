/*
 * Single-method callback that hands one IDCard object to its implementer.
 */
package com.quanovex.idauthentication.api.card;

import cn.com.aratek.idcard.IDCard;

public interface IdCardCallback {
    void resultIDCardInformation(IDCard idCard);
}
