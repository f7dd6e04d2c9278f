/*
 * Static regex checks on input strings; String.matches must cover the whole string, not just a
 * part of it.
 */
package com.galverex.mytools.utils;

public class InputCheck {
    public static boolean passLengthCheck(String inputPass) {
        if (inputPass.matches("^\\w{6,16}$")) {
            return true;
        } else {
            return false;
        }
    }


    public static boolean phoneNumCheck(String inputPhoneNum) {
        if (inputPhoneNum.matches("^\\d{2,16}$")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean nicknameCheck(String input) {
        // Allows ideographs U+4E00 to U+9FA5 with optional bracketed runs, such as "张[ab]三"; the
        // empty string also matches.
        if(input.matches("[\\u4e00-\\u9fa5]*(\\[.+\\][\\u4e00-\\u9fa5]*)*")){
            return true;
        }else{
            return false;
        }
    }
}
