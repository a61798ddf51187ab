/*
 * Empty utility class with no members.
 */
package com.pelrovex.m.juoooapp.utils;

public class EditTextUtils {

}
