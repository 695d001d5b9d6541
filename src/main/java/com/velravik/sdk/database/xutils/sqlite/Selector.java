/*
 * Builds a list of field conditions on one class and tests decoded objects against them in Java
 * rather than in SQL. where and and both append a condition, and matches reads each named field by
 * reflection, stopping at the first condition that fails; with no conditions every object matches.
 */
package com.velravik.sdk.database.xutils.sqlite;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Which stored objects of a class to find: every condition (field, operator, value) must hold.
 */
public class Selector<T> {
    private final Class<T> entityType;
    private final List<Object[]> conditions = new ArrayList<>();

    private Selector(Class<T> entityType) {
        this.entityType = entityType;
    }

    public static <T> Selector<T> from(Class<T> entityType) {
        return new Selector<>(entityType);
    }

    public Selector<T> where(String columnName, String op, Object value) {
        conditions.add(new Object[]{columnName, op, value});
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        return where(columnName, op, value);
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    /**
     * Values are compared as numbers when both are numbers, else as text.
     */
    public boolean matches(Object entity) throws ReflectiveOperationException {
        for (Object[] condition : conditions) {
            // Only fields declared on the entity class itself are found; an unknown name throws
            // NoSuchFieldException, which reaches the caller.
            Field field = entityType.getDeclaredField((String) condition[0]);
            field.setAccessible(true);
            Object actual = field.get(entity);
            Object expected = condition[2];
            int cmp;
            if (actual instanceof Number && expected instanceof Number) {
                cmp = Double.compare(((Number) actual).doubleValue(), ((Number) expected).doubleValue());
            } else {
                // Text comparison is lexical: a null field becomes "null", and "10" sorts before
                // "9" when either side is not a number.
                cmp = String.valueOf(actual).compareTo(String.valueOf(expected));
            }
            String op = (String) condition[1];
            // The last branch, >=, takes every operator string not matched before it.
            boolean ok = "=".equals(op) ? cmp == 0 : "!=".equals(op) || "<>".equals(op) ? cmp != 0
                    : "<".equals(op) ? cmp < 0 : ">".equals(op) ? cmp > 0 : "<=".equals(op) ? cmp <= 0 : cmp >= 0;
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
