/*
 * Serializable rank window of three RankEntry values, upper, me and lower, each holding a rank and
 * a point, plus an int rankLimit that reads 0 until set.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class RankRange implements Serializable {
	private static final long serialVersionUID = -8309382100075012373L;

	private RankEntry upper;
	private RankEntry me;
	private RankEntry lower;
	private int rankLimit;


	public RankEntry getLower() {
		return lower;
	}

	public RankEntry getMe() {
		return me;
	}

	public int getRankLimit() {
		return rankLimit;
	}

	public RankEntry getUpper() {
		return upper;
	}

	public void setLower(RankEntry lower) {
		this.lower = lower;
	}

	public void setMe(RankEntry me) {
		this.me = me;
	}

	public void setRankLimit(int rankLimit) {
		this.rankLimit = rankLimit;
	}

	public void setUpper(RankEntry upper) {
		this.upper = upper;
	}

	/**
	 * Non-static inner class, so each RankEntry is bound to an enclosing RankRange instance and
	 * has no serialVersionUID of its own.
	 */
	public class RankEntry implements Serializable {
		private Integer rank;
		private Integer point;

		public Integer getPoint() {
			return point;
		}

		public Integer getRank() {
			return rank;
		}

		public void setPoint(Integer point) {
			this.point = point;
		}

		public void setRank(Integer rank) {
			this.rank = rank;
		}

	}
}
