/*
 * Plain data holder that pairs a name and a code with an int rank.
 */
package com.app.tadbirsoft.personal_accounting.classes;

public class NamedRank {

    public String Name;
    public String Code;
    public int Rank;
}
