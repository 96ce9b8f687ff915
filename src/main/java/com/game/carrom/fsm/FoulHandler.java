/*
 * Handles a foul shot. It shows the foul, drops the striker from the move record and settles the
 * pocketed coins and the queen. It then returns one of the fouling player's scored coins to the
 * board, hands the turn over and moves to striker placement.
 */
package com.game.carrom.fsm;

import com.game.carrom.domain.Coin;
import com.game.carrom.domain.CoinPool;
import com.game.carrom.domain.CoinType;
import com.game.carrom.domain.CurrentMoveCoins;
import com.game.carrom.domain.PlayBoard;
import com.game.carrom.domain.Player;
import com.game.carrom.domain.PlayerPool;
import com.game.carrom.repo.GlobalConfig;
import com.game.carrom.screen.DisplayableStatus;

public class FoulHandler extends AbstractCarromState {

	@Override
	public CarromState handle() throws InterruptedException {
		DisplayableStatus.instance.showFoul();
		CurrentMoveCoins.instance.removeCoin(CoinPool.instance
				.getStriker());
		updateScores();
		putFoulCoin();
		// The player changes last because updateScores and putFoulCoin treat the current player as
		// the one who fouled.
		PlayerPool.instance.changePlayer();

		return CarromStateList.PLACE_STRIKER;
	}

	private void updateScores() {
		Player currPlayer = PlayerPool.instance.currPlayer();
		Player prevPlayer = PlayerPool.instance.prevPlayer();
		int numOfBlack = CurrentMoveCoins.instance
				.getCount(CoinType.BLACK);
		int numOfWhite = CurrentMoveCoins.instance
				.getCount(CoinType.WHITE);

		// A pocketed queen goes back to the board unless a cover coin not of the fouling player's
		// colour was pocketed with it; in that case updateQueen credits the queen and the cover
		// together.
		if (CurrentMoveCoins.instance.isQueenPocketed()) {
			if (numOfBlack == 0 && numOfWhite == 0) {
				placeCoinOnBoard(CoinPool.instance.getQueen());
				CurrentMoveCoins.instance.removeCoin(CoinPool.instance
						.getQueen());
			} else {
				Coin cover = CurrentMoveCoins.instance.getQueenCover();
				if (cover != null && !currPlayer.isMyCoin(cover)) {
					updateQueen(cover);
				} else {
					placeCoinOnBoard(CoinPool.instance.getQueen());
					CurrentMoveCoins.instance.removeCoin(CoinPool.instance
							.getQueen());
				}
			}
		}

		if (GlobalConfig.instance.isQueenCoverAwaited()) {
			Coin firstPocketedCoin = CurrentMoveCoins.instance.getFirst();

			if (numOfBlack == 0 && numOfWhite == 0
					|| firstPocketedCoin == null
					|| PlayerPool.instance.currPlayer().isMyCoin(
							firstPocketedCoin)) {
				placeCoinOnBoard(CoinPool.instance.getQueen());
			} else if (firstPocketedCoin != null
					&& PlayerPool.instance.prevPlayer().isMyCoin(
							firstPocketedCoin)) {
				updateQueen(firstPocketedCoin);
			}
			GlobalConfig.instance.setQueenCoverAwaited(false);
		}

		// The fouling player's own coins go back to the board, while the opponent's coins still
		// count for the opponent. For example, a white coin pocketed by the white player is placed
		// back near the centre.
		for (Coin coin : CurrentMoveCoins.instance.getPocketedCoins()) {
			if (currPlayer.isMyCoin(coin))
				placeCoinOnBoard(coin);
			else if (prevPlayer.isMyCoin(coin))
				prevPlayer.addCoinToScore(coin);
		}

		CurrentMoveCoins.instance.reset();
		PlayBoard.instance.reset();
	}

	private void putFoulCoin() {
		Coin foulCoin = PlayerPool.instance.currPlayer()
				.removeCoinFromScore();
		if (foulCoin != null)
			placeCoinOnBoard(foulCoin);
	}
}
