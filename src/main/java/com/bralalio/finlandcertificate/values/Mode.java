/*
 * Picks whether getListFromJson trims the shuffled questions to 20 or not.
 */
package com.bralalio.finlandcertificate.values;

public enum Mode {
    GAME_MODE,
    PRACTICE_MODE
}
