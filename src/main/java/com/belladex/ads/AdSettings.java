package com.belladex.ads;

public final class AdSettings {

    /**
     * Level starts at 1 and name is null until set. Neither setter checks its value.
     */
    private int level = 1;
    private String name;

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
