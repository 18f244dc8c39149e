/*
 * Checks a tabbed pane proxy inside a test session. A pane that is already uploaded sends each
 * added tab to the client as an invoke request with the tab's ref, index and title. A selected
 * index sent by the client updates the server side and produces no reply. Inserting, moving,
 * removing and replacing tabs keeps the selection on the same component. Lookups by title, icon
 * and component work, and out-of-range mnemonic indexes, placements and constructor arguments are
 * refused.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.util.ULCIcon;
import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Anything;
import com.solvozo.base.shared.internal.Request;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solvozo.testsupport.Sessions.*;
import static org.junit.jupiter.api.Assertions.*;

class ULCTabbedPaneTest {

    /**
     * Turns a request's Anything arguments back into a plain array; callers read it by position,
     * so arguments that are not an array fail the cast.
     */
    static Object[] arguments(Request request) {
        return (Object[]) request.getArguments().toObject();
    }

    @Test
    void tabsOfAShownPaneReachTheClientAndTheClientSelects() {
        ULCSession session = newSession();
        List<Object> events = new ArrayList<>();
        ULCTabbedPane pane = call(session, ULCTabbedPane::new);
        ULCComponent[] tabs = call(session, () -> new ULCComponent[] {new ULCComponent(), new ULCComponent()});
        Request[] added = run(session, () -> {
            pane.addSelectionChangedListener(event -> events.add(event.getSource()));
            // The pane is uploaded before any tab exists, so each addTab below has to go out as
            // its own request instead of being part of the created state.
            pane.upload();
            pane.addTab("a", tabs[0]);
            pane.addTab("b", tabs[1]);
        });
        // Takes the second INVOKE request, the second addTab, whose argument 1 is itself an array:
        // the tab component's ref, its position 1, and an Anything of constraints holding the
        // title "b".
        Object[] add = (Object[]) arguments(ofKind(added, Request.INVOKE).get(1))[1];
        assertEquals(List.of(tabs[1].getRef(), 1, "b"), List.of(add[0], add[1], ((Anything) add[2]).get("title")));
        // One selection event in all: the pane itself, fired when the first tab went into the
        // empty pane and index 0 became selected.
        assertEquals(List.of(pane), events);
        assertEquals(0, pane.getSelectedIndex());

        // The client reports selecting index 1; an empty reply shows the server does not echo a
        // selection that came from the client.
        assertEquals(0, send(session, pane, "updateSelectedIndex", 1).length);
        assertSame(tabs[1], pane.getSelectedComponent());

        Request[] changed = run(session, () -> {
            pane.setTitleAt(1, "x");
            pane.setTabPlacement(3);
        });
        // The title change goes out as an invoke that carries the tab's ref and new constraints,
        // while the placement goes out as a SET_STATE whose second argument is the new value 3.
        Object[] constraints = (Object[]) arguments(ofKind(changed, Request.INVOKE).get(0))[1];
        assertEquals(List.of(tabs[1].getRef(), "x"), List.of(constraints[0], ((Anything) constraints[1]).get("title")));
        assertEquals(3, arguments(ofKind(changed, Request.SET_STATE).get(0))[1]);
    }

    @Test
    void insertMoveRemoveAndReplaceKeepTheSelection() {
        run(newSession(), () -> {
            List<Object> events = new ArrayList<>();
            ULCTabbedPane pane = new ULCTabbedPane();
            pane.addSelectionChangedListener(event -> events.add(event.getSource()));
            ULCComponent a = new ULCComponent(), b = new ULCComponent(), c = new ULCComponent(), d = new ULCComponent();
            pane.addTab("a", a);
            pane.addTab("b", b);
            pane.addTab("c", c);
            pane.insertTab("d", null, d, null, 0);
            // Inserting d at 0 shifts a from 0 to 1, and the selection follows a rather than
            // staying on index 0.
            assertEquals(List.of(d, a, b, c), Arrays.asList(pane.getComponents()));
            assertEquals(1, pane.getSelectedIndex());
            // a is already in the pane, so this moves it; the result d, b, a, c shows that a's own
            // slot is taken out before the target index is applied.
            pane.insertTab("a", null, a, null, 3);
            assertEquals(List.of(d, b, a, c), Arrays.asList(pane.getComponents()));
            pane.setSelectedComponent(c);
            pane.setSelectedIndex(3);
            assertEquals(3, events.size());
            // Only components that are tabs of this pane can be selected.
            assertThrows(IllegalArgumentException.class, () -> pane.setSelectedComponent(new ULCComponent()));

            // Removing the selected last tab (c at 3) selects the tab before it, a at 2.
            pane.removeTabAt(3);
            assertEquals(2, pane.getSelectedIndex());
            pane.setSelectedIndex(1);
            // d sits before the selected b, so removing it moves the selection from index 1 to 0
            // and leaves it on b.
            pane.remove(d);
            assertEquals(List.of(b, a), Arrays.asList(pane.getComponents()));
            assertSame(b, pane.getSelectedComponent());

            ULCComponent e = new ULCComponent();
            // Replacing the component keeps the tab's title "b" and detaches the old component, so
            // b no longer has a parent.
            pane.setComponentAt(0, e);
            assertEquals(List.of(e, a), Arrays.asList(pane.getComponents()));
            assertEquals("b", pane.getTitleAt(0));
            assertNull(b.getParent());
            pane.removeAll();
            // A pane with no tabs reports -1 as its selected index.
            assertEquals(-1, pane.getSelectedIndex());
        });
    }

    @Test
    void tabLookupsAndArgumentChecks() {
        run(newSession(), () -> {
            ULCIcon icon = new ULCIcon(null);
            ULCComponent first = new ULCComponent(), second = new ULCComponent(), label = new ULCComponent();
            ULCTabbedPane pane = new ULCTabbedPane();
            pane.addTab("ab", icon, first);
            // A null title is allowed, and indexOfTab(null) later finds this tab at index 1.
            pane.addTab(null, second);
            pane.setTabComponentAt(0, label);
            pane.setDisplayedMnemonicIndexAt(0, 1);
            assertEquals(1, pane.getDisplayedMnemonicIndexAt(0));
            assertEquals(List.of(0, 1, 0, 1, 0, -1), List.of(pane.indexOfTab("ab"), pane.indexOfTab((String) null),
                    pane.indexOfTab(icon), pane.indexOfComponent(second), pane.indexOfTabComponent(label),
                    pane.indexOfTabComponent(second)));

            // "ab" has two characters, so mnemonic index 1 is valid and 2 is past the end; -2
            // falls below -1.
            assertThrows(IllegalArgumentException.class, () -> pane.setDisplayedMnemonicIndexAt(0, 2));
            assertThrows(IllegalArgumentException.class, () -> pane.setDisplayedMnemonicIndexAt(0, -2));
            // Tab 1 has a null title, so it refuses even index 0.
            assertThrows(IllegalArgumentException.class, () -> pane.setDisplayedMnemonicIndexAt(1, 0));
            assertThrows(IllegalArgumentException.class, () -> pane.setTabPlacement(5));
            // At least one of the two constructor arguments is out of range.
            assertThrows(IllegalArgumentException.class, () -> new ULCTabbedPane(1, 2));
        });
    }
}
