/*
 * Drives a form that adds one student to a grade and class, sending the result to the server
 * through the presenter. The grade and class ids come in with the launching intent and are shown
 * in two text fields. Grade and class lists are requested from the server, and their replies come
 * back through handleResponseError keyed by the request name. The sex and boarding spinners and up
 * to three contact blocks, added and removed one at a time, are read when save is tapped. The save
 * handler checks the name and each visible contact, joins the contact values with commas, and
 * posts everything in one request; that reply sets result 200 and closes the screen.
 */
package com.solbevel.pajx_sc_android.ui.activity.mineclass;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solbevel.pajx_sc_android.R;
import com.solbevel.pajx_sc_android.base.BaseMvpActivity;
import com.solbevel.pajx_sc_android.bean.GradeBean;
import com.solbevel.pajx_sc_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sc_android.utils.CommonUtil;
import com.solbevel.pajx_sc_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddStudentActivity extends BaseMvpActivity<GetDataPresenterImpl> {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.sp_stu_sex)
    Spinner spStuSex;
    @BindView(R.id.sp_stu_grade)
    Spinner spStuGrade;
    @BindView(R.id.sp_stu_class)
    Spinner spStuClass;
    @BindView(R.id.et_grade)
    EditText etGrade;
    @BindView(R.id.et_class)
    EditText etClass;
    @BindView(R.id.sp_stu_status)
    Spinner spStuStatus;

    // 第一个联系人布局
    private LinearLayout contactLayout1;
    // 第二个联系人布局
    private LinearLayout contactLayout2;
    // 第三个联系人布局
    private LinearLayout contactLayout3;

    // 第一个联系人标题
    private TextView contactTitle1;

    // 第二个联系人标题
    private TextView contactTitle2;

    // 第三个联系人标题
    private TextView contactTitle3;

    // 第一个联系人姓名
    private EditText parentName1;
    // 第二个联系人姓名
    private EditText parentName2;
    // 第三个联系人姓名
    private EditText parentName3;

    // 第一个联系人手机号
    private EditText contactPhone1;
    // 第二个联系人手机号
    private EditText contactPhone2;
    // 第三个联系人手机号
    private EditText contactPhone3;

    // 验证码1
    private EditText verifyCode1;
    // 验证码2
    private EditText verifyCode2;
    // 验证码3
    private EditText verifyCode3;

    // 关系1
    private Spinner relationSpinner1;
    // 关系2
    private Spinner relationSpinner2;
    // 关系3
    private Spinner relationSpinner3;

    // 删除第一个联系人
    private TextView deleteView1;
    // 删除第二个联系人
    private TextView deleteView2;
    // 删除第三个联系人
    private TextView deleteView3;

    private String classId;
    private String gradeId;
    private String className;
    private String gradeName;
    private String stuName;
    private String stuSex;
    private String stayFlag;

    private TextView saveButton;
    /**
     * Number of contact blocks now shown, from 0 to 3; the add button raises it and each delete
     * button lowers it. The save handler reads exactly this many blocks, in order from the first.
     */
    private int contactCount = 0;
    private String[] gradeShowNames;
    private String[] classShowNames;

    /**
     * The selected position, not the label, is what gets sent, so here "未知" is sent as "0", "男" as
     * "1" and "女" as "2"; statusOptions works the same way for stay_flag. Reordering either array
     * changes the codes sent.
     */
    private String[] sexOptions = {"未知","男", "女"};
    private String[] statusOptions = {"未知","住校", "走读"};

    private List<GradeBean> gradeList;
    private List<GradeBean> classList;
    /**
     * These four strings are rebuilt on every save as comma-joined lists with one entry per shown
     * contact, in block order. They are reset to empty when no contact is shown.
     */
    private String famPhones = "";
    private String famNames = "";
    private String famRelations = "";
    private String inviteCodes = "";
    private String parentName1Value = "";
    private String parentName2Value = "";
    private String parentName3Value = "";
    private String phone1Value ;
    private String phone2Value ;
    private String phone3Value ;
    private String code1Value ;
    private String code2Value ;
    private String code3Value ;
    private String relation1 ;
    private String relation2 ;
    private String relation3 ;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The grade and class ids and names from the launching screen; the names fill etGrade and
        // etClass in initData, and the ids are what get submitted unless a spinner pick replaces
        // them.
        classId = getIntent().getStringExtra("cls_id");
        gradeId = getIntent().getStringExtra("gra_id");
        className = getIntent().getStringExtra("cls_name");
        gradeName = getIntent().getStringExtra("gra_name");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_student;
    }

    /**
     * Every reply in this screen is dispatched here by responseMethod, including the save reply.
     * An empty string or "[]" only shows resultErrorMsg, so an empty grade or class list leaves
     * the spinners unchanged.
     */
    @Override
    public void handleResponseError(String resultString, String resultErrorMsg, int errorType, String responseMethod) {
        if( resultString.equals("[]") || resultString.equals("")){
            UIUtil.showToast(resultErrorMsg);
            return;
        }
        try {
            switch (responseMethod) {
                case "GRADE_MANAGER":
                    gradeList = new ArrayList<>();
                    JSONArray gradeArray = new JSONArray(resultString);
                    for (int i = 0; i < gradeArray.length(); i++) {
                        JSONObject object = gradeArray.getJSONObject(i);
                        GradeBean bean = new GradeBean();
                        String gradeNumber = object.getString("gra_name");
                        String graShowName = object.getString("gra_show_name");
                        bean.setId(object.getString("gra_id"));
                        bean.setName(gradeNumber);
                        // Builds the spinner label: with gra_name "A" and gra_show_name "B" the
                        // label is "A(B)", and when both are equal it is just "A". The class case
                        // below follows the same rule.
                        if (gradeNumber.equals(graShowName)) {
                            bean.setShow_name(graShowName);
                        } else {
                            bean.setShow_name(gradeNumber + "(" + graShowName + ")");
                        }
                        gradeList.add(bean);
                    }
                    buildGradeNames();
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_add_stu_item, gradeShowNames);
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spStuGrade.setAdapter(arrayAdapter);
                    // The tag is set to 0 to match the spinner's starting position, so the grade
                    // listener's tag check skips that first selection. The first grade's classes
                    // are loaded directly here instead.
                    if( gradeList.size() > 0 ) {
                        spStuGrade.setTag(0);
                        gradeId = gradeList.get(0).getId();
                        loadClasses(gradeId);
                    }
                    break;
                case "CLASS_MANAGER":
                    classList = new ArrayList<>();
                    JSONArray classArray = new JSONArray(resultString);
                    for (int i = 0; i < classArray.length(); i++) {
                        JSONObject object = classArray.getJSONObject(i);
                        GradeBean bean = new GradeBean();
                        String className = object.getString("cls_name");
                        String clsShowName = object.getString("cls_show_name");
                        bean.setId(object.getString("cls_id"));
                        bean.setName(className);
                        if (className.equals(clsShowName)) {
                            bean.setShow_name(clsShowName);
                        } else {
                            bean.setShow_name(className + "(" + clsShowName + ")");
                        }
                        classList.add(bean);
                    }
                    buildClassNames();
                    ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this, R.layout.spinner_add_stu_item, classShowNames);
                    classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spStuClass.setAdapter(classAdapter);
                    // With no classes, classId stays empty, as the grade pick left it.
                    if( classList.size() > 0 ) {
                        classId = classList.get(0).getId();
                        spStuClass.setTag(0);
                    }
                    break;
                case "ADD_STU_INFO":
                    // Reply to the save request: returns result code 200 to the caller and closes
                    // the form.
                    setResult(200);
                    finish();
                    break;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Contact views must be looked up before initSpinners, which sets adapters on the three
        // relation spinners. The save button must exist before setupSaveListener attaches to it.
        setTitleText("添加学生");
        saveButton = addTextStub("保存");
        etGrade.setText(gradeName);
        etClass.setText(className);
        initContactViews();

        initSpinners();
        setupSaveListener();
    }

    /**
     * 初始化所有的联系人视图
     */
    private void initContactViews() {
        // 初始化第一个联系人视图
        contactLayout1 = findViewById(R.id.include_contacts);
        contactLayout2 = findViewById(R.id.include_contacts2);
        contactLayout3 = findViewById(R.id.include_contacts3);

        // Each contact layout includes the same child ids, so every lookup is scoped to its own
        // layout to reach that block's views.
        contactTitle1 = contactLayout1.findViewById(R.id.tv_contact_title);
        deleteView1 = contactLayout1.findViewById(R.id.tv_delete);
        parentName1 = contactLayout1.findViewById(R.id.et_parent_name);
        relationSpinner1 = contactLayout1.findViewById(R.id.sp_stu_rel);
        contactPhone1 = contactLayout1.findViewById(R.id.et_phone);
        verifyCode1 = contactLayout1.findViewById(R.id.et_verify_code);
        parentName1.setHint("选填");
        // 设置删除监听器
        deleteView1.setOnClickListener(v -> {
            contactLayout1.setVisibility(View.GONE);
            contactCount--;
        });

        // 初始化第二个联系人视图
        contactTitle2 = contactLayout2.findViewById(R.id.tv_contact_title);
        deleteView2 = contactLayout2.findViewById(R.id.tv_delete);
        parentName2 = contactLayout2.findViewById(R.id.et_parent_name);
        relationSpinner2 = contactLayout2.findViewById(R.id.sp_stu_rel);
        contactPhone2 = contactLayout2.findViewById(R.id.et_phone);
        verifyCode2 = contactLayout2.findViewById(R.id.et_verify_code);
        parentName2.setHint("选填");
        // 设置删除监听器
        deleteView2.setOnClickListener(v -> {
            contactLayout2.setVisibility(View.GONE);
            deleteView1.setVisibility(View.VISIBLE);
            contactCount--;
        });

        // 初始化第三个联系人视图
        contactTitle3 = contactLayout3.findViewById(R.id.tv_contact_title);
        deleteView3 = contactLayout3.findViewById(R.id.tv_delete);
        parentName3 = contactLayout3.findViewById(R.id.et_parent_name);
        relationSpinner3 = contactLayout3.findViewById(R.id.sp_stu_rel);
        contactPhone3 = contactLayout3.findViewById(R.id.et_phone);
        verifyCode3 = contactLayout3.findViewById(R.id.et_verify_code);
        parentName3.setHint("选填");
        // 设置删除监听器
        deleteView3.setOnClickListener(v -> {
            contactLayout3.setVisibility(View.GONE);
            deleteView2.setVisibility(View.VISIBLE);
            contactCount--;
        });
    }

    /**
     * 初始化保存按钮的点击监听
     */
    private void setupSaveListener() {
        saveButton.setOnClickListener(v -> {
            // The spinner positions become the sex and stay codes as strings, for example "1" when
            // the second entry is picked.
            stuSex = spStuSex.getSelectedItemPosition()+"";
            stayFlag = spStuStatus.getSelectedItemPosition()+"";
            stuName = etName.getText().toString().trim();
            if (stuName.length() == 0) {
                etName.requestFocus();
                etName.setHint("姓名不能为空");
                UIUtil.showToast("姓名不能为空");
                return;
            }
            // After trimming, the name must be 2 to 4 characters long: "张三" passes, while a single
            // character or five characters is rejected here before the format check.
            if( stuName.length() < 2 || stuName.length() > 4 ) {
                etName.requestFocus();
                UIUtil.showToast("请输入全名");
                return;
            }
            // 校验姓名格式
            if (!CommonUtil.isValidName(stuName)) {
                etName.requestFocus();
                UIUtil.showToast("名字不符合规范");
                return;
            }
            // Each case reads and checks only the first contactCount blocks. Any failed check
            // focuses the bad field, shows a toast and returns without submitting.
            switch (contactCount) {
                case 0:
                    famPhones = "";
                    famNames = "";
                    famRelations = "";
                    inviteCodes = "";
                    submitStudent();
                    break;
                case 1:
                    relation1 = (String)relationSpinner1.getSelectedItem();
                    parentName1Value = parentName1.getText().toString().trim();
                    phone1Value = contactPhone1.getText().toString().trim();
                    code1Value = verifyCode1.getText().toString().trim();
                    // 校验第一个联系人的手机号码
                    if (!CommonUtil.isMobileNumber(phone1Value)) {
                        contactPhone1.requestFocus();
                        UIUtil.showToast("请输入正确的手机号码");
                        return;
                    }
                    // A verification code is optional, but if one is given it must be exactly 6
                    // characters long: "" and "123456" pass, "1234" fails.
                    if( code1Value.length() != 0 && code1Value.length() != 6) {
                        verifyCode1.requestFocus();
                        UIUtil.showToast("请输入6位验证码或不填");
                        return;
                    }

                    famPhones = phone1Value;
                    famNames = parentName1Value;
                    famRelations = relation1;
                    inviteCodes = code1Value;
                    submitStudent();
                    break;
                case 2:
                    parentName1Value = parentName1.getText().toString().trim();
                    relation1 = (String)relationSpinner1.getSelectedItem();
                    phone1Value = contactPhone1.getText().toString().trim();
                    code1Value = verifyCode1.getText().toString().trim();
                    parentName2Value = parentName2.getText().toString().trim();
                    relation2 = (String)relationSpinner2.getSelectedItem();
                    phone2Value = contactPhone2.getText().toString().trim();
                    code2Value = verifyCode2.getText().toString().trim();
                    // 校验第一个联系人的手机号码
                    if (!CommonUtil.isMobileNumber(phone1Value)) {
                        contactPhone1.requestFocus();
                        UIUtil.showToast("请输入正确的手机号码");
                        return;
                    }
                    if( verifyCode1.length() != 0 && verifyCode1.length() != 6) {
                        verifyCode1.requestFocus();
                        UIUtil.showToast("请输入6位验证码或不填");
                        return;
                    }
                    // 校验第二个联系人的手机号码和验证码
                    if (!CommonUtil.isMobileNumber(phone2Value)) {
                        contactPhone2.requestFocus();
                        UIUtil.showToast("请输入正确的手机号码");
                        return;
                    }
                    if( code2Value.length() != 0 && code2Value.length() != 6) {
                        verifyCode2.requestFocus();
                        UIUtil.showToast("请输入6位验证码或不填");
                        return;
                    }
                    // Values are joined in block order, so they line up by position on the server
                    // side. For example, codes "" and "123456" give inviteCodes ",123456", and two
                    // blank names give famNames ",".
                    famPhones = phone1Value+","+phone2Value;
                    famNames = parentName1Value+","+parentName2Value;
                    famRelations = relation1+","+relation2;
                    inviteCodes = code1Value+","+code2Value;
                    submitStudent();
                    break;
                case 3:
                    parentName1Value = parentName1.getText().toString().trim();
                    relation1 = (String)relationSpinner1.getSelectedItem();
                    phone1Value = contactPhone1.getText().toString().trim();
                    code1Value = verifyCode1.getText().toString().trim();
                    parentName2Value = parentName2.getText().toString().trim();
                    relation2 = (String)relationSpinner2.getSelectedItem();
                    phone2Value = contactPhone2.getText().toString().trim();
                    code2Value = verifyCode2.getText().toString().trim();
                    parentName3Value = parentName3.getText().toString().trim();
                    relation3 = (String)relationSpinner3.getSelectedItem();
                    phone3Value = contactPhone3.getText().toString().trim();
                    code3Value = verifyCode3.getText().toString().trim();
                    // 校验第一个联系人的手机号码
                    if (!CommonUtil.isMobileNumber(phone1Value)) {
                        contactPhone1.requestFocus();
                        UIUtil.showToast("请输入正确的手机号码");
                        return;
                    }
                    if( verifyCode1.length() != 0 && verifyCode1.length() != 6) {
                        verifyCode1.requestFocus();
                        UIUtil.showToast("请输入6位验证码或不填");
                        return;
                    }
                    // 校验第二个联系人的手机号码和验证码
                    if( !CommonUtil.isMobileNumber(phone2Value)) {
                        contactPhone2.requestFocus();
                        UIUtil.showToast("请输入正确的手机号码");
                        return;
                    }
                    if( code2Value.length() != 0 && code2Value.length() != 6) {
                        verifyCode2.requestFocus();
                        UIUtil.showToast("请输入6位验证码或不填");
                        return;
                    }
                    // 校验第三个联系人的手机号码和验证码
                    if( !CommonUtil.isMobileNumber(phone3Value)) {
                        contactPhone3.requestFocus();
                        UIUtil.showToast("请输入正确的手机号码");
                        return;
                    }
                    if( code3Value.length() != 0 && code3Value.length() != 6) {
                        verifyCode3.requestFocus();
                        UIUtil.showToast("请输入6位验证码或不填");
                        return;
                    }
                    famPhones = phone1Value+","+phone2Value+","+phone3Value;
                    famNames = parentName1Value+","+parentName2Value+","+parentName3Value;
                    famRelations = relation1+","+relation2+","+relation3;
                    inviteCodes = code1Value+","+code2Value+","+code3Value;
                    submitStudent();
                    break;
            }
        });
    }

    @OnClick(R.id.tv_add_people)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_add_people) {
            // Reveals the next hidden block and gives it its title. Only the newest block's delete
            // button stays visible, so blocks are always removed in reverse order of adding. A
            // fourth tap only shows a toast.
            switch (contactCount) {
                case 0:
                    contactTitle1.setText("第一联系人");
                    contactLayout1.setVisibility(View.VISIBLE);
                    deleteView1.setVisibility(View.VISIBLE);

                    contactCount++;
                    break;
                case 1:
                    contactTitle2.setText("第二联系人");
                    contactLayout2.setVisibility(View.VISIBLE);
                    deleteView1.setVisibility(View.GONE);
                    deleteView2.setVisibility(View.VISIBLE);

                    contactCount++;
                    break;
                case 2:
                    contactTitle3.setText("第三联系人");
                    contactLayout3.setVisibility(View.VISIBLE);
                    deleteView1.setVisibility(View.GONE);
                    deleteView2.setVisibility(View.GONE);
                    deleteView3.setVisibility(View.VISIBLE);

                    contactCount++;
                    break;
                default:
                    UIUtil.showToast("最多添加3个联系人");
                    break;
            }
        }
    }

    private void initSpinners() {

        // 构建显示的数组
        buildGradeNames();
        buildClassNames();

        // 性别
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_add_stu_item, sexOptions);
        stringArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuSex.setAdapter(stringArrayAdapter);

        // 住校状态
        ArrayAdapter<String> statusArrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_add_stu_item, statusOptions);
        statusArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStuStatus.setAdapter(statusArrayAdapter);

        // 家庭成员关系
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(this, R.array.family_relation, R.layout.spinner_add_stu_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        relationSpinner1.setAdapter(arrayAdapter);
        relationSpinner2.setAdapter(arrayAdapter);
        relationSpinner3.setAdapter(arrayAdapter);
        // Each contact block starts with a different relation picked: positions 0, 1 and 10 of the
        // family_relation array.
        relationSpinner1.setSelection(0);
        relationSpinner2.setSelection(1);
        relationSpinner3.setSelection(10);
        spStuGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reacts only when the picked position differs from the one stored in the tag,
                // which skips the spinner's initial selection and re-picks of the same grade.
                if( Integer.parseInt(spStuGrade.getTag().toString()) != position ) {
                    spStuGrade.setTag(position);
                    // The old class list and the class spinner are emptied, and classId is cleared
                    // before the new grade's classes are requested. Until that reply arrives, a
                    // save would send an empty cls_id.
                    if (classList.size() > 0) {
                        classList.clear();
                    }
                    buildClassNames();
                    spStuClass.setAdapter(new ArrayAdapter<String>(AddStudentActivity.this, R.layout.spinner_add_stu_item, classShowNames));
                    classId = "";
                    gradeId = gradeList.get(position).getId();
                    loadClasses(gradeId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spStuClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the picked position back to its class id through classList, which was built
                // in the same order as the spinner labels.
                classId = classList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        relationSpinner1.setOnItemSelectedListener(new MyOnItemSelectedListener(relationSpinner1));
        relationSpinner2.setOnItemSelectedListener(new MyOnItemSelectedListener(relationSpinner2));
        relationSpinner3.setOnItemSelectedListener(new MyOnItemSelectedListener(relationSpinner3));
    }

    /**
     * Saves the picked position as the spinner's tag each time a relation is chosen.
     */
    class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener{
        Spinner spinner;

        MyOnItemSelectedListener(Spinner spinner){
            this.spinner = spinner;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            spinner.setTag(position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Requests the classes of one grade; the reply is handled under CLASS_MANAGER. It returns
     * without a request when checkRequiredParams reports true for the grade id.
     */
    private void loadClasses(String graId) {
        if(checkRequiredParams(graId)) return;
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("gra_id",graId);
        presenter.loadRemoteData("", params, "CLASS_MANAGER","");
    }

    /**
     * Requests the grade list with no parameters; the reply is handled under GRADE_MANAGER.
     */
    private void loadGrades() {
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        presenter.loadRemoteData("", params, "GRADE_MANAGER","");
    }

    /**
     * Builds spinner labels from classList in list order. When the list is null it gives an empty
     * array, so the adapter shows no entries.
     */
    private void buildClassNames(){
        if(classList != null){
            classShowNames = new String[classList.size()];
            for(int i=0;i<classList.size();i++){
                classShowNames[i] = classList.get(i).getShow_name();
            }
        }else{
            classShowNames = new String[0];
        }
    }

    private void buildGradeNames(){
        if(gradeList != null){
            gradeShowNames = new String[gradeList.size()];
            for(int i=0;i<gradeList.size();i++){
                gradeShowNames[i] = gradeList.get(i).getShow_name();
            }
        }else{
            gradeShowNames = new String[0];
        }
    }

    private void submitStudent() {
        // It returns without a request when checkRequiredParams reports true for the name, sex or
        // stay code. The LinkedHashMap keeps the parameters in the order they are put.
        if(checkRequiredParams(stuName, stuSex, stayFlag)) return;
        LinkedHashMap<String,String> params = new LinkedHashMap<>();
        params.put("gra_id",gradeId);
        params.put("cls_id",classId);
        params.put("stu_name",stuName);
        params.put("stu_sex",stuSex);
        params.put("stay_flag",stayFlag);
        params.put("fam_phone",famPhones);
        params.put("fam_name",famNames);
        params.put("fam_relation",famRelations);
        params.put("invite_code",inviteCodes);
        // The reply comes back under ADD_STU_INFO, with "正在提交" passed along as the request's
        // progress text.
        presenter.loadRemoteData("api/app/student/save", params, "ADD_STU_INFO","正在提交");

    }

}
