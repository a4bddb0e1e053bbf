/*
 * Stand-in for the krealmextensions library's @AutoIncrementPK (written for this project): marks a
 * model whose @PrimaryKey is filled in by initPk when its items are saved. No model of this app
 * carries it; isAutoIncrementPK checks for it.
 */
package com.vicpin.krealmextensions

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class AutoIncrementPK
