/*
 * Declares no members; all behaviour comes from CarromBase.
 */
package com.game.carrom.domain;

import com.game.carrom.repo.CarromBase;

public class HitterGuide extends CarromBase {
}
