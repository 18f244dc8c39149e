/*
 * Registers two actions in the application's action map and then runs the framework start-up,
 * which builds the menu bar, tool bar and main label from them. Both actions share one counter and
 * one label: each call of an action changes the counter and writes it into the label.
 */
package example.notes;

import com.solvozo.applicationframework.application.SingleFrameApplication;
import com.solvozo.base.application.IAction;
import com.solvozo.base.application.ULCComponent;
import com.solvozo.base.application.ULCLabel;
import com.solvozo.base.application.ULCMenuBar;
import com.solvozo.base.application.event.ActionEvent;

/**
 * Example application of the README start: counts notes, with a menu, a tool bar and a label.
 */
public class NotesApplication extends SingleFrameApplication {

    private static final long serialVersionUID = 1L;

    private final ULCLabel fLabel = new ULCLabel();
    /**
     * Count shared by both actions; it starts at 0 and only NotesAction.actionPerformed changes
     * it.
     */
    private int fNotes;

    @Override
    protected void startup() {
        // The actions are put before super.startup() so that the names used by
        // createStartupMenuBar and createStartupToolBar are already mapped.
        getContext().getActionMap().put("newNote", new NotesAction("New note", 1));
        getContext().getActionMap().put("clearNotes", new NotesAction("Clear notes", 0));
        super.startup();
    }

    @Override
    protected ULCMenuBar createStartupMenuBar() {
        return buildMenuBar(new String[] {"file", "newNote", "-", "clearNotes"});
    }

    @Override
    protected ULCComponent createStartupToolBar() {
        return buildToolBar("newNote", "clearNotes");
    }

    @Override
    protected ULCComponent createStartupMainContent() {
        // Naming the label lets ResourceMap.injectComponents set its properties from keys that
        // start with notesLabel.
        fLabel.setName("notesLabel");
        return fLabel;
    }

    private class NotesAction implements IAction {

        private static final long serialVersionUID = 1L;

        private final String fText;
        private final int fStep;

        NotesAction(String text, int step) {
            fText = text;
            fStep = step;
        }

        public String getText() {
            return fText;
        }

        public void actionPerformed(ActionEvent event) {
            // A step of 0 means reset: New note, New note, Clear notes gives 1, 2, then 0, and the
            // label shows "0 notes".
            fNotes = fStep == 0 ? 0 : fNotes + fStep;
            fLabel.setText(fNotes + " notes");
        }
    }
}
