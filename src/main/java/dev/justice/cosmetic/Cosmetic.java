package dev.justice.cosmetic;

import com.google.gson.JsonObject;

/** One item on offer, exactly as the site returns it. */
public final class Cosmetic {

    public static final String CAPE = "cape";
    public static final String WINGS = "wings";
    public static final String SHIELD = "shield";

    public final int id;
    public final String name;
    public final String slug;
    /** Which slot the item wears, such as {@code cape}, {@code wings} or {@code shield}. */
    public final String slot;
    public final String rarity;
    public final String texture;
    /** -1 when the listing is not on sale. */
    public final int price;
    public final boolean plusOnly;

    private Cosmetic(int id, String name, String slug, String slot, String rarity,
                     String texture, int price, boolean plusOnly) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.slot = slot;
        this.rarity = rarity;
        this.texture = texture;
        this.price = price;
        this.plusOnly = plusOnly;
    }

    /** Null when the entry carries nothing drawable, so a bad one cannot sit in a picker. */
    static Cosmetic from(JsonObject json) {
        String texture = text(json, "texturePath");
        // No texture means nothing to draw, so the entry is dropped, whatever else it carries.
        if (texture.isEmpty()) {
            return null;
        }
        return new Cosmetic(
                json.has("id") && !json.get("id").isJsonNull() ? json.get("id").getAsInt() : 0,
                text(json, "name"),
                text(json, "slug"),
                text(json, "type"),
                text(json, "rarity"),
                texture,
                json.has("price") && !json.get("price").isJsonNull() ? json.get("price").getAsInt() : -1,
                json.has("plusOnly") && json.get("plusOnly").getAsBoolean());
    }

    private static String text(JsonObject json, String key) {
        // Missing and JSON null both read as the empty string, so no field built from it is ever
        // null.
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    public boolean forSale() {
        return price >= 0;
    }

    /** Slot, with the rarity beside it when there is one. */
    public String label() {
        return rarity.isEmpty() ? slot : slot + " \u00b7 " + rarity;
    }
}
