package org.vallavik.paper;

import java.io.Serializable;

/**
 * One instruction of a condition.
 */
public class Instructions implements Serializable {
    public String Instruction;
    public String Instruction_descr;
}
