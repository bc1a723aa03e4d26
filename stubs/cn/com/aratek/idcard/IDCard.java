/* Stand-in for the Aratek SDK's ID card record (not served), written from its readers (the bean
 * entities, the witness/visitor activities and tasks). IDCardReader fills it from the card file;
 * sex and nationality are the card's texts (男/女, 汉, 蒙古, ...). */
package cn.com.aratek.idcard;

import android.graphics.Bitmap;

import java.util.Date;

public class IDCard {
    /** Size of the card's fingerprint area: two 512-byte templates. */
    static final int FINGERPRINT_SIZE = 1024;

    String name;
    String sex;
    String nationality;
    String number;
    Date birthday;
    String address;
    String authority;
    Date validFrom;
    Date validTo;
    Bitmap photo;
    byte[] fingerprint;

    IDCard() {
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNumber() {
        return number;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getAuthority() {
        return authority;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    /** Null for a card valid without end (长期). */
    public Date getValidTo() {
        return validTo;
    }

    public Bitmap getPhoto() {
        return photo;
    }

    public boolean isSupportFingerprint() {
        return fingerprint != null;
    }

    /** The card's 1024-byte fingerprint area (fingers 1 and 2, 512 bytes each), or null. */
    public byte[] getFingerprint() {
        return fingerprint;
    }
}
