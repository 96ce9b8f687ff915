/*
 * Empty board class with no fields or behavior.
 */
package com.game.carrom.v2.ui;

public class CarromBoard {

}
