/*
 * Answer of the "userInfo" request, whose data is left untyped.
 */
package com.zallalio.fbagame.model;

public class LoginData extends Result<Object> {
}
