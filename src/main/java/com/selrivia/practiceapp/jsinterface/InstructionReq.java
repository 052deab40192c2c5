package com.selrivia.practiceapp.jsinterface;

import java.util.ArrayList;

/**
 * Data of the instruction page: the role-play steps.
 */
public class InstructionReq {

    private ArrayList<Instruction> instruction;

    public ArrayList<Instruction> getInstruction() {
        return instruction;
    }

    public void setInstruction(ArrayList<Instruction> instruction) {
        this.instruction = instruction;
    }
}
