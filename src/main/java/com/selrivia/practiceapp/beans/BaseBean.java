package com.selrivia.practiceapp.beans;

/**
 * Base of every database row bean: the Database maps the row columns to the declared fields of
 * the subclass (and its superclasses), column name = field name.
 */
public class BaseBean {
}
