/*
 * Checks the HTML that HTMLPackStringifier makes of a pack: with no items it is the footer alone,
 * and otherwise each item in order as its name in bold, then a line break and its description when
 * that is non-empty, then a blank line, and the footer at the end.
 */
package com.cyritra.android.core.social;

import static org.junit.Assert.assertEquals;

import com.cyritra.android.core.dataprovider.entities.Pack;
import com.cyritra.android.core.dataprovider.entities.PackItem;

import org.junit.Test;

/** The text a pack is shared as. */
public class ShareTextTest {

    private static final String FOOTER =
            "<br/><br/><b>Created with <a href='https://store.example/app'>My Gear Pack</a></b>";

    private static PackItem item(String name, String description) {
        PackItem item = new PackItem();
        item.setName(name);
        item.setDescription(description);
        return item;
    }

    @Test
    public void itemsInTheirOrderEachBoldWithItsDescriptionIfAnyThenTheFooter() {
        Pack pack = new Pack();
        assertEquals(FOOTER, new HTMLPackStringifier().stringify(pack));
        pack.getItems().add(item("Tent", "Two people"));
        // A null description and an empty one both drop the description and its line break, so
        // Stove and Pot give the same shape in the expected string.
        pack.getItems().add(item("Stove", null));
        pack.getItems().add(item("Pot", ""));
        assertEquals("<b>Tent</b><br/>Two people<br/><br/><b>Stove</b><br/><br/><b>Pot</b><br/><br/>" + FOOTER,
                new HTMLPackStringifier(false).stringify(pack));
    }
}
