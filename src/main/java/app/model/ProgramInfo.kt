/*
 * Describes a program by its label, subtitle and ProgramType, for implementers to supply.
 */
package app.model

import net.soldenia.stats.ProgramType

interface ProgramInfo {
    val label: String
    val subtitle: String
    val programType: ProgramType
}
