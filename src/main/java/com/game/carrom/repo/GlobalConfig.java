/*
 * Holds process-wide game settings in one shared instance: theme, hitter choices, player grouping
 * and count, a queen-cover flag and hitter visibility, plus a timer that spaces out interstitial
 * ads. The fields are plain, written by setters and read wherever the instance is used;
 * BoardDimension.resetLayout reads the grouping and count to size the score row. Theme, hitter,
 * guide and grouping start null and playerCount at zero until set.
 */
package com.game.carrom.repo;

import com.game.carrom.domain.CoinSetEnum;
import com.game.carrom.domain.HitterEnum;
import com.game.carrom.domain.HitterGuideEnum;
import com.game.carrom.domain.PlayerGrouping;
import com.game.carrom.v2.ui.Theme;

public class GlobalConfig {

    public static GlobalConfig instance = new GlobalConfig();

    private Theme theme;

    private boolean showHitter = false;

    private boolean queenCoverAwaited = false;

    private HitterEnum hitter;

    private HitterGuideEnum hitterGuide;

    private PlayerGrouping playerGrouping;

    /**
     * Read by BoardDimension.resetLayout only when the grouping is INDIVIDUAL.
     */
    private int playerCount;

    private boolean testing = false;

    private GlobalConfig() {
    }

    private long adDisplayTime;

    /**
     * adDisplayTime starts at 0, so the first call returns true; after
     * resetInterstitialAdDisplayTime it returns true again only once more than 300000 ms have
     * passed.
     */
    public boolean timeToShowAd() {

        return System.currentTimeMillis() - adDisplayTime > INTERVAL;
    }

    public void resetInterstitialAdDisplayTime() {
        adDisplayTime = System.currentTimeMillis();
    }

    final long ONE_MIN = 60 * 1000;
    final long INTERVAL = 5 * ONE_MIN;

    public HitterGuideEnum getHitterGuide() {
        return hitterGuide;
    }

    public void setHitterGuide(HitterGuideEnum hitterGuide) {
        this.hitterGuide = hitterGuide;
    }

    public HitterEnum getHitter() {
        return hitter;
    }

    public void setHitter(HitterEnum hitter) {
        this.hitter = hitter;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * Reads through theme, so it throws NullPointerException before setTheme.
     */
    public CoinSetEnum getCoinSet() {
        return theme.coinSetEnum;
    }

    public boolean isShowHitter() {
        return showHitter;
    }

    public void setShowHitter(boolean showHitter) {
        this.showHitter = showHitter;
    }

    /**
     * Clears only the two round flags; theme, hitter choices and player settings stay as they are.
     */
    public void reset() {
        queenCoverAwaited = false;
        showHitter = false;
    }

    public boolean isQueenCoverAwaited() {
        return queenCoverAwaited;
    }

    public void setQueenCoverAwaited(boolean queenCoverAwaited) {
        this.queenCoverAwaited = queenCoverAwaited;
    }

    public void setPlayerGrouping(PlayerGrouping playerGrouping) {
        this.playerGrouping = playerGrouping;
    }

    public PlayerGrouping getPlayerGrouping() { return playerGrouping; }

    public void setPlayerCount( int count ) { playerCount = count; }

    public int getPlayerCount() { return playerCount; }
}
