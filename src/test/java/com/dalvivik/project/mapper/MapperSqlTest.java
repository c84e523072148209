/*
 * Calls mapper methods directly against the database rather than through HTTP. The tests check
 * nested trees, joins and ordering, and check that rows with del_flag -1 stay out of the results.
 * Each test inserts its own rows under names from unique, so data left by other tests does not
 * change the counts. find searches a TypeOrInsTree forest depth-first. newApply goes through POST
 * /apply, so an application and its detail are stored the way the program stores them.
 */
package com.dalvivik.project.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dalvivik.project.ApiTestBase;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.apply.vo.JwApplyVo;
import com.dalvivik.project.core.framework.web.domain.TreeSelect2;
import com.dalvivik.project.instrument.domain.JWInstrument;
import com.dalvivik.project.instrument.domain.JWInstrumentSpare;
import com.dalvivik.project.instrument.mapper.JWInstrumentMapper;
import com.dalvivik.project.instrument.mapper.JWInstrumentSpareMapper;
import com.dalvivik.project.instrument.vo.TypeOrInsTree;
import com.dalvivik.project.maintenance.domain.JwPackageItem;
import com.dalvivik.project.maintenance.domain.JwWorkItem;
import com.dalvivik.project.maintenance.mapper.JwPackageItemMapper;
import com.dalvivik.project.maintenance.mapper.JwWorkItemMapper;
import com.dalvivik.project.maintenance.vo.JwWorkItemVo;
import com.dalvivik.project.material.domain.JwMaterialCategory;
import com.dalvivik.project.material.mapper.JwMaterialCategoryMapper;
import com.dalvivik.project.procurement.domain.Inquiry;
import com.dalvivik.project.procurement.mapper.InquiryMapper;
import com.dalvivik.project.procurement.vo.InquiryVo;
import com.dalvivik.project.zc.domain.ZcInstrument;
import com.dalvivik.project.zc.mapper.ZcInstrumentMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** The annotation SQL of the mapper methods that had none, and the del_flag rule of the existing queries, against MariaDB. */
class MapperSqlTest extends ApiTestBase {

    /**
     * Mappers under test, injected by the Spring test context; each test uses a few of them.
     */
    @Autowired JWInstrumentMapper instrumentMapper;
    @Autowired JWInstrumentSpareMapper instrumentSpareMapper;
    @Autowired ZcInstrumentMapper zcInstrumentMapper;
    @Autowired JwWorkItemMapper workItemMapper;
    @Autowired JwPackageItemMapper packageItemMapper;
    @Autowired JwApplyMapper applyMapper;
    @Autowired InquiryMapper inquiryMapper;
    @Autowired JwMaterialCategoryMapper categoryMapper;

    /**
     * Depth-first: a node is checked before its children, and a whole subtree is searched before
     * its next sibling. The first match is returned, or null. Every visited node must return a
     * non-null children list, or the loop throws NullPointerException.
     */
    static TypeOrInsTree find(List<TypeOrInsTree> nodes, String id) {
        for (TypeOrInsTree node : nodes) {
            if (id.equals(node.getId())) return node;
            TypeOrInsTree child = find(node.getChildren(), id);
            if (child != null) return child;
        }
        return null;
    }

    /**
     * insert fills in the generated id, which the two children then use as parentid. The third
     * instrument is soft-deleted by an update to del_flag -1 after its insert.
     */
    @Test
    void instrumentTreesImagesAndSpareLinks() {
        JWInstrument parent = new JWInstrument().setName(unique("main engine")).setType("1006").setImg("image/p.jpg");
        instrumentMapper.insert(parent);
        JWInstrument child = new JWInstrument().setName(unique("pump")).setType("1006").setParentid(parent.getId());
        instrumentMapper.insert(child);
        JWInstrument deleted = new JWInstrument().setName(unique("old")).setParentid(parent.getId());
        instrumentMapper.insert(deleted);
        deleted.setDelFlag("-1");
        instrumentMapper.updateById(deleted);

        // Category 1006 must occur somewhere in the type tree. The second check keeps only the
        // top-level node 1003 and searches inside it, so 1006 must sit in 1003's subtree.
        TypeOrInsTree mainEngineType = find(instrumentMapper.selectTypeTree(), "1006");
        assertNotNull(mainEngineType, "a child category is nested under its parent category");
        assertNotNull(find(instrumentMapper.selectTypeTree().stream().filter(t -> "1003".equals(t.getId())).collect(Collectors.toList()), "1006"));

        // The new parent is reported with its category 1006 as parentId. Its only child is the
        // live pump; the deleted instrument is left out.
        TypeOrInsTree root = find(instrumentMapper.selectInsTree(), parent.getId());
        assertEquals("1006", root.getParentId());
        assertEquals(Collections.singletonList(child.getId()), root.getChildren().stream().map(TypeOrInsTree::getId).collect(Collectors.toList()));
        // selectImage returns the img column as bytes, so the stored path string comes back as its
        // UTF-8-free raw bytes, compared with getBytes.
        assertArrayEquals("image/p.jpg".getBytes(), instrumentMapper.selectImage(parent.getId()).get(0).getImage());

        String spareId = unique("spare");
        // The spare is linked to both the live parent and the deleted instrument. listBySpare
        // returns only the live one, while the link table still counts 2 ids, and deleteBySpareId
        // reports 2 removed rows.
        instrumentSpareMapper.insert(new JWInstrumentSpare().setInstrumentId(parent.getId()).setSpareId(spareId));
        instrumentSpareMapper.insert(new JWInstrumentSpare().setInstrumentId(deleted.getId()).setSpareId(spareId));
        assertEquals(Collections.singletonList(parent.getId()),
                instrumentMapper.listBySpare(spareId).stream().map(JWInstrument::getId).collect(Collectors.toList()));
        assertEquals(2, instrumentSpareMapper.selectInstrumentIdsBySpareId(spareId).size());
        assertEquals(2, instrumentSpareMapper.deleteBySpareId(spareId));
        assertTrue(instrumentSpareMapper.selectInstrumentIdsBySpareId(spareId).isEmpty());

        // An asset of type 1002 shows in the tree for 1002 but not for 1001, so the query filters
        // on the type argument.
        ZcInstrument asset = new ZcInstrument().setImagetextname3("TKZC0000000").setName(unique("winch")).setType("1002");
        zcInstrumentMapper.insert(asset);
        assertTrue(zcInstrumentMapper.selectInsTreeByType("1002").stream().anyMatch(t -> asset.getId().equals(t.getId())));
        assertTrue(zcInstrumentMapper.selectInsTreeByType("1001").stream().noneMatch(t -> asset.getId().equals(t.getId())));
    }

    /**
     * second is inserted before first but gets sort 10 against 9. Compared as strings, "10" sorts
     * before "9", so the expected order first, second holds only if sort is compared as a number.
     */
    @Test
    void workItemsOfPackageInPackageOrderWithSubItems() {
        String packageId = unique("pkg");
        JwWorkItem second = new JwWorkItem().setName("second");
        JwWorkItem first = new JwWorkItem().setName("first");
        workItemMapper.insert(second);
        workItemMapper.insert(first);
        workItemMapper.insert(new JwWorkItem().setName("sub").setPid(first.getId()));
        packageItemMapper.insert(new JwPackageItem().setPackageId(packageId).setItemId(second.getId()).setSort("10"));
        packageItemMapper.insert(new JwPackageItem().setPackageId(packageId).setItemId(first.getId()).setSort("9"));

        List<JwWorkItemVo> items = workItemMapper.listWorkItemByPackageId(packageId);
        assertEquals(List.of("first", "second"), items.stream().map(JwWorkItem::getName).collect(Collectors.toList()));
        // The item whose pid is first comes back nested in first's itemList rather than as a row
        // of its own.
        assertEquals("sub", items.get(0).getItemList().get(0).getName());
    }

    @Test
    void appliesByInstrumentSkipDeletedRows() throws Exception {
        // Two applications on the same instrument; the second is soft-deleted right after it is
        // created.
        String instrumentId = unique("ins");
        JwApply apply = newApply(instrumentId);
        JwApply deleted = newApply(instrumentId);
        deleted.setDelFlag("-1");
        applyMapper.updateById(deleted);

        // The query object's own instrumentId is none, while the array carries the real id.
        // Finding the live application therefore shows that the array drives the match.
        JwApplyVo query = new JwApplyVo();
        query.setInstrumentId("none");
        List<JwApplyVo> found = applyMapper.getApplyByInstrumentId(query, new String[]{instrumentId}, new LambdaQueryWrapper<JwApply>());
        assertEquals(Collections.singletonList(apply.getId()), found.stream().map(JwApply::getId).collect(Collectors.toList()));
        // nickName must come back filled for the found application.
        assertNotNull(found.get(0).getNickName());
        // volist with an empty entity and an empty wrapper lists applications, and the
        // soft-deleted one must not be among them.
        assertTrue(applyMapper.volist(new JwApply(), new LambdaQueryWrapper<JwApply>()).stream().noneMatch(a -> deleted.getId().equals(a.getId())));
    }

    /** An application made by the program (POST /apply) with one detail on the instrument. */
    private JwApply newApply(String instrumentId) throws Exception {
        // The remark is unique, so selectOne finds exactly this application; selectOne would throw
        // if several rows matched.
        String remark = unique("apply");
        assertEquals(200, post("/apply", Map.of("applyTarget", "bj", "remark", remark,
                "applyDetails", List.of(Map.of("spareCname", "bolt", "applyCount", "1", "instrumentId", instrumentId)))).getIntValue("code"));
        return applyMapper.selectOne(new LambdaQueryWrapper<JwApply>().eq(JwApply::getRemark, remark));
    }

    @Test
    void inquiriesOfProcurementAndCategoryTree() {
        // Status 1 inquiry for a fresh procurement id. selectVoList for that id must return this
        // row alone.
        String procurementId = unique("proc");
        Inquiry inquiry = new Inquiry().setProcurementId(procurementId).setStatus("1");
        inquiryMapper.insert(inquiry);
        List<InquiryVo> inquiries = inquiryMapper.selectVoList(procurementId);
        assertEquals(1, inquiries.size());
        assertEquals(inquiry.getId(), inquiries.get(0).getId());

        // A top category with one child. The tree entry found by the top category's id must carry
        // spanners as the label of its first child.
        JwMaterialCategory top = new JwMaterialCategory().setCategoryName(unique("tools"));
        categoryMapper.insert(top);
        categoryMapper.insert(new JwMaterialCategory().setCategoryName("spanners").setParentId(top.getId()));
        TreeSelect2 node = categoryMapper.getTreeSelect().stream().filter(t -> top.getId().equals(t.getId())).findFirst().orElseThrow();
        assertEquals("spanners", node.getChildren().get(0).getLabel());
    }
}
