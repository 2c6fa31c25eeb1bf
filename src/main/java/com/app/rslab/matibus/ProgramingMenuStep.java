/*
 * Holds one menu entry: its main step number, its additional step number and its display text, all
 * set in one call by the static Set factory.
 */
package com.app.rslab.matibus;

public class ProgramingMenuStep {
    public int mainStep;
    public int additionalStep;
    public String description;


    public static ProgramingMenuStep Set(int mainStep, int additionalStep, String description) {
        ProgramingMenuStep newStep = new ProgramingMenuStep();
        newStep.mainStep = mainStep;
        newStep.additionalStep = additionalStep;
        newStep.description = description;

        return newStep;
    }
}
