package com.solvozo.applicationframework.application.form.model;

/**
 * Maps a value between its model form M and the form F that a widget shows.
 */
public interface IMapper<M, F> {

    F mapToForm(M fromModel);

    M mapToModel(F fromForm);
}
