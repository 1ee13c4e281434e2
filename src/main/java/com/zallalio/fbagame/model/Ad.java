/*
 * Ad item with no fields, so a parsed ad list carries only its length.
 */
package com.zallalio.fbagame.model;

public class Ad {
}
