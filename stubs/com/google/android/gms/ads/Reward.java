package com.google.android.gms.ads;

// Stand-in for AdMob's reward item (what a watched rewarded ad grants).
public class Reward {

    private final String type;
    private final int amount;

    public Reward(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
