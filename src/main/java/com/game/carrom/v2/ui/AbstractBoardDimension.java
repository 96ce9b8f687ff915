/*
 * Empty class that exposes BoardDimensionConstants through implementation.
 */
package com.game.carrom.v2.ui;

import com.game.carrom.repo.BoardDimensionConstants;

public class AbstractBoardDimension implements BoardDimensionConstants {

}
