/*
 * Four help levels declared from NONE to FULL, with no attached data or behavior.
 */
package ru.landario.combinationsintheitalianopeninglite.enums;

public enum HelpMode {
    NONE,
    PENDING,
    BASIC,
    FULL
}
