/*
 * Uploading a single-selection enabler creates the enabler and then its selection model, and sets
 * a state on the enabler whose value is the model's Oid; constructing one with a null model throws
 * IllegalArgumentException.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.ULCSession;
import com.solvozo.base.shared.internal.Oid;
import com.solvozo.base.shared.internal.Request;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.solvozo.testsupport.Sessions.*;
import static org.junit.jupiter.api.Assertions.*;

class ULCSingleListSelectionEnablerTest {

    @Test
    void enablerIsUploadedWithItsSelectionModel() {
        ULCSession session = newSession();
        ULCListSelectionModel model = call(session, ULCListSelectionModel::new);
        ULCSingleListSelectionEnabler enabler = call(session, () -> new ULCSingleListSelectionEnabler(model));
        Request[] requests = run(session, enabler::upload);
        Oid modelRef = (Oid) model.getRef();
        Oid enablerRef = (Oid) enabler.getRef();

        List<Request> created = ofKind(requests, Request.CREATE);
        // The enabler's create comes before its model's.
        assertEquals(List.of(enablerRef.getId(), modelRef.getId()), List.of(created.get(0).getOid(), created.get(1).getOid()));
        Request state = ofKind(requests, Request.SET_STATE).get(0);
        assertEquals(enablerRef.getId(), state.getOid());
        assertEquals(modelRef, ((Object[]) state.getArguments().toObject())[1]);
        assertThrows(IllegalArgumentException.class, () -> run(session, () -> new ULCSingleListSelectionEnabler(null)));
    }
}
