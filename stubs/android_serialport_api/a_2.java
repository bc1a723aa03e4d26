/*
 * Stand-in for the obfuscated companion class of android-serialport-api that PrintHelper creates
 * (only its no-argument constructor is used; nothing reads it).
 */
package android_serialport_api;

public class a_2 {
    public a_2() {
    }
}
