/*
 * Removes every match of word from str, with word read as a regular expression by replaceAll.
 */
package com.cyreza.android.Utility;

public class GFG
{

    public static String removeWord(String str, String word)
    {
        if(str.contains(word))
        {
            str=str.replaceAll(word,"");
            str=str.replaceAll(word,"");
        }
        return str;
    }

}
