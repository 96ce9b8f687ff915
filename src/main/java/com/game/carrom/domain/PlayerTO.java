/*
 * Carries one player's name, type and seat from the setup screen into the game's Bundle as a
 * Parcelable. Both enums are written by name, and createFromParcel rebuilds them with valueOf.
 */
package com.game.carrom.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A player as chosen in the setup, handed to the game in its Bundle.
 */
public class PlayerTO implements Parcelable {

	private final String playerName;
	private final PlayerType playerType;
	private final PlayerPosition playerPosition;

	public PlayerTO(String playerName, PlayerType playerType, PlayerPosition playerPosition) {
		this.playerName = playerName;
		this.playerType = playerType;
		this.playerPosition = playerPosition;
	}

	public String getPlayerName() {
		return playerName;
	}

	public PlayerType getPlayerType() {
		return playerType;
	}

	public PlayerPosition getPlayerPosition() {
		return playerPosition;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written and read in the same order (name, type, position); changing one side
		// alone breaks unparceling.
		dest.writeString(playerName);
		// A null type or position fails here when name() is called.
		dest.writeString(playerType.name());
		dest.writeString(playerPosition.name());
	}

	public static final Parcelable.Creator<PlayerTO> CREATOR = new Parcelable.Creator<PlayerTO>() {
		@Override
		public PlayerTO createFromParcel(Parcel in) {
			// valueOf throws if the parcel holds a name that matches no constant.
			return new PlayerTO(in.readString(), PlayerType.valueOf(in.readString()),
					PlayerPosition.valueOf(in.readString()));
		}

		@Override
		public PlayerTO[] newArray(int size) {
			return new PlayerTO[size];
		}
	};
}
