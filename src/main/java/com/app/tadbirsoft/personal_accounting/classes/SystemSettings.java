/*
 * Plain data holder for application settings. Each new instance starts with the initializers
 * shown. The first six fields have none, so LocalAutoKey starts at 0 and the other five start at
 * null.
 */
package com.app.tadbirsoft.personal_accounting.classes;

import java.math.BigDecimal;

public class SystemSettings {
    public int LocalAutoKey;
    public String DefaultColor;
    public String Password;
    public String SelectedPeriod;
    /**
     * A boxed Boolean with no initializer is null, so unboxing it straight into a boolean throws
     * NullPointerException.
     */
    public Boolean GlobalReminder;
    public String GlobalReminder_Time;

    public String RegisteredPhoneNumber = "";
    public String FromDate = "";
    public int NecessaryChanges = 0;
    /**
     * These Boolean fields start non-null, but as boxed types they can still be assigned null.
     */
    public Boolean ReadSMSBank = false;
    public int MonetaryUnit = -1;
    public String FirstRegistrationDate = "";
    public Boolean ShowNotification = true;
    public Boolean SoundNotification = true;
    public int BackupReminderDays = 3;
    public String LastBackupCheckedDate = "";
    public String DefaultOutcomeAccCode = "";
    public String DefaultIncomeAccCode = "";
    public String SpecialNumbers = "";
    public boolean TermOfService_Agree = false;
    public boolean GetMarketStar = false;
    public String GetVoteDate = "";
    public String SpecialBillNumber = "";
    public Boolean ReadBillSMS = false;
    public Boolean EnablePassword = false;
    public int SecretQuestionNo = -1;
    public String SecretQuestionAnswer = "";
    public int AlertMsg = 0;
    public String SpecialBankAccountNo = "";
    public String DefaultCashAccDetail = "";
    public String LastCheckedDate = "";
    public String NextCheckDate = "";
    public String DefaultLogin = "Password";
    public boolean UseRemainUntilDate = true;
    public boolean CheckSMSPasswordKey = true;
    public String RegisteredGMail = "";
    public String DefaultOutcomeForBankExpense = "";
    /**
     * Starts at BigDecimal.ZERO rather than null, so arithmetic on a fresh instance does not
     * throw.
     */
    public BigDecimal DefaultPriceForBankExpense = BigDecimal.ZERO;
    public String LastCheckDateBanks = "";
    public boolean FingerprintLogin = false;
}
