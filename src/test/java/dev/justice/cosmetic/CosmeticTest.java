package dev.justice.cosmetic;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

class CosmeticTest {

    private static Cosmetic from(String json) {
        // The cast holds because every input here is a JSON object.
        return Cosmetic.from((JsonObject) JsonParser.parseString(json));
    }

    @Test
    void entriesWithoutATextureAreDropped() {
        // Three ways to have no texture are all dropped: no key, a JSON null and an empty string.
        assertNull(from("{\"id\": 1, \"name\": \"Red Cape\", \"type\": \"cape\", \"price\": 100}"));
        assertNull(from("{\"id\": 1, \"type\": \"cape\", \"texturePath\": null}"));
        assertNull(from("{\"id\": 1, \"type\": \"cape\", \"texturePath\": \"\"}"));
        // A texture alone is enough: JSON nulls elsewhere read as nothing, and no price is not for sale.
        assertFalse(from("{\"id\": null, \"name\": null, \"price\": null, \"texturePath\": \"c.png\"}").forSale());
    }
}
