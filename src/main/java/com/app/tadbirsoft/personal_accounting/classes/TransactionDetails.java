package com.app.tadbirsoft.personal_accounting.classes;

import java.math.BigDecimal;

public class TransactionDetails {
    public int Id;
    public String Title;
    public BigDecimal Amount;
    public String Date;
    public String Time;
    public String Category;
    public String Account;
    public String Note;
    public String Tag;
    public String Owner;
    public String Source;
    public String Reference;
    public String Destination;
    public String Extra;
    public int Type;

    public int Level = 0;
    public String Code = "";
    public String Label = "";
    public String Memo = "";
    public int Sequence = 0;
    public int Version = 0;
    public boolean Deleted = false;

    /**
     * Copies source into this object with its two sides swapped, which is how both callers reverse
     * an operation. A null source throws at the first read, the catch absorbs it, and this object
     * stays unchanged.
     */
    public void copyFrom(TransactionDetails source) {
        try {
            Id = source.Id;
            Title = source.Title;
            // Both objects share one BigDecimal; it is immutable, so a change on either side
            // replaces it rather than alters it.
            Amount = source.Amount;
            Date = source.Date;
            Time = source.Time;
            Category = source.Category;
            Account = source.Source;
            Note = source.Reference;
            Tag = source.Destination;
            Owner = source.Extra;
            Source = source.Account;
            Reference = source.Note;
            Destination = source.Tag;
            Extra = source.Owner;
            Type = source.Type;

            // Level through Memo are copied; Sequence, Version and Deleted keep this object's
            // values.
            Level = source.Level;
            Code = source.Code;
            Label = source.Label;
            Memo = source.Memo;
        } catch (Exception ex) {
            String msg = ex.getMessage();
        }
    }
}
